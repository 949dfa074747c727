import os, sys
ROOT=os.environ['PROJECT_ROOT']
why={}
for fn in sys.argv[1:]:
    try:
        for l in open(fn):
            if '\t' in l:
                k,v=l.rstrip('\n').split('\t',1); why[k]=v
    except FileNotFoundError: pass
out=[l.strip() for l in open(os.path.join(ROOT,'build/left-out.txt')) if l.strip()]
# the names that the build's own files use, so that a file nothing in the build names says so
import re
src_root=os.path.join(ROOT,'src/main/java'); outset=set(out); used=set()
for d,_,fs in os.walk(src_root):
    for fn in fs:
        rel=os.path.relpath(os.path.join(d,fn),src_root)
        if rel not in outset and fn.endswith(('.java','.kt')):
            used.update(re.findall(r'[A-Za-z_$][\w$]*',open(os.path.join(d,fn),errors='ignore').read()))
for d,_,fs in os.walk(os.path.join(ROOT,'src/main/res')):
    used.update(w for fn in fs if fn.endswith('.xml') for w in re.findall(r'[\w$]+',open(os.path.join(d,fn),errors='ignore').read()))
used.update(re.findall(r'[\w$]+',open(os.path.join(ROOT,'src/main/AndroidManifest.xml')).read()))
def unused(f):
    name=os.path.basename(f).split('.')[0]
    return name not in used
# part of each file
import importlib.util
src=open(os.path.join(ROOT,'../shared/parts')).read().split('\ndef main')[0]
ns={}; exec(src,ns)
by={}
for f in out: by.setdefault(ns['part_of'](f),[]).append(f)
lines=[]
for name,_ in ns['PARTS']:
    if name in by:
        fs=by.pop(name)
        lines.append(f'\n### {name} ({len(fs)})\n')
        for f in sorted(fs): lines.append(f'- `{f}`: {why.get(f,"does not compile yet").replace("javac: ","").replace("kotlinc: ","")}'+('; nothing in the build names it' if unused(f) else ''))
print('\n'.join(lines))
