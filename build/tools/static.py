import os, re, sys
ROOT=os.environ['SRC_ROOT']
W=os.environ['WORK']
jar=set(open(W+'/jarclasses.txt').read().split())
jarpk=set(c.rsplit('.',1)[0] for c in jar)
files=[]
for d,_,fs in os.walk(ROOT):
    for f in fs:
        if f.endswith('.java') or f.endswith('.kt'):
            files.append(os.path.relpath(os.path.join(d,f),ROOT))
STUBS=os.path.join(ROOT,'../../../stubs')
stubfiles=[os.path.join(d,f) for d,_,fs in os.walk(STUBS) for f in fs if f.endswith('.java') or f.endswith('.kt')]
piece=re.compile(r'\.\d+\.(java|kt)$')
# classes declared in tree: by path (java/kt file name) + top-level declared classes in kt files
decl={}   # fqcn -> file
pkgs=set()
imp={}
for f in files:
    src=open(os.path.join(ROOT,f),encoding='utf-8',errors='replace').read()
    m=re.search(r'^\s*package\s+([\w.]+)',src,re.M)
    pk=m.group(1) if m else ''
    pkgs.add(pk)
    if piece.search(f): continue
    for c in re.findall(r'^(?:[\w ]*\s)?(?:class|interface|object|enum|@interface|typealias|enum class|data class|sealed class|abstract class|open class)\s+(\w+)',src,re.M):
        decl.setdefault(pk+'.'+c if pk else c, f)
    base=os.path.basename(f).rsplit('.',1)[0]
    decl.setdefault(pk+'.'+base if pk else base, f)
    ims=re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)',src,re.M)
    imp[f]=(pk,ims)
    # top-level funcs/vals in kt files: record package-level names
    if f.endswith('.kt'):
        for n in re.findall(r'^(?:[\w ]*\s)?(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)',src,re.M):
            decl.setdefault(pk+'.'+n, f)
for d,_,fs in os.walk(W+'/gen'):
    for f in fs:
        if f=='R.java': decl.setdefault(os.path.relpath(d,W+'/gen').replace('/','.')+'.R','GEN')
for sf in stubfiles:
    ssrc=open(sf,encoding='utf-8',errors='replace').read()
    m=re.search(r'^\s*package\s+([\w.]+)',ssrc,re.M); spk=m.group(1) if m else ''
    for c in re.findall(r'^(?:[\w ]*\s)?(?:class|interface|object|enum|@interface)\s+(\w+)',ssrc,re.M)+[os.path.basename(sf).rsplit('.',1)[0]]:
        decl.setdefault(spk+'.'+c if spk else c,'jar')
out=set(l.strip() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')) if len(sys.argv)>1 and os.path.exists(sys.argv[1]) else set()
for f in files:
    if piece.search(f): out.add(f)
def owner(name):
    """file in tree that provides name, 'jar' if a jar does, None if nothing"""
    parts=name.split('.')
    if name.endswith('.*'):
        p=name[:-2]
        if p in pkgs or p in jarpk: return 'jar'
        # static import of class members
        return owner(p)
    for i in range(len(parts),0,-1):
        q='.'.join(parts[:i])
        if q in decl: return decl[q]
        if q in jar: return 'jar'
        # a Java import of a Kotlin file's facade (FooKt) names the file Foo.kt
        if q.endswith('Kt') and decl.get(q[:-2],'').endswith('.kt'): return decl[q[:-2]]
    # a Kotlin import of a served package's top-level function (androidx.core.view.isVisible)
    if '.'.join(parts[:-1]) in jarpk and parts[-1][:1].islower(): return 'jar'
    if parts[0] in ('java','javax','kotlin','kotlinx','sun','jdk'): return 'jar' if parts[0] in('java','javax','kotlin') else None
    return None
# with LO set, the files that it does not list are in the build: they compile, whatever is found here
build=set(files)-set(l.strip() for l in open(os.environ['LO']) if l.strip()) if os.environ.get('LO') else set()
changed=True
missing={}
why={}
while changed:
    changed=False
    for f,(pk,ims) in imp.items():
        if f in out or f in build: continue
        for i in ims:
            o=owner(i)
            if o is None or (o not in ('jar','GEN') and o in out):
                out.add(f); changed=True
                if o is None: missing.setdefault(i,[]).append(f)
                why[f]=(f'needs {i}, which neither the tree nor a served package holds' if o is None else f'needs {i}, whose file {o} is out')
                break
print(len(files), 'files;', len(out), 'out', file=sys.stderr)
open(W+'/missing.txt','w').write('\n'.join(f'{len(v)} {k}' for k,v in sorted(missing.items(),key=lambda x:-len(x[1]))))
open(W+'/static-out.txt','w').write('\n'.join(sorted(out))+'\n')

for f in files:
    if piece.search(f): why[f]='a piece of another file\'s class, out until it is merged into that class'
open(W+'/static-why.tsv','w').write(''.join(f'{k}\t{v}\n' for k,v in sorted(why.items())))
