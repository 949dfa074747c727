# Prints each file of build/left-out.txt (LO) with the reason it is out, for readme_out.py: a piece's, else
# its first compile error in closure-errors.sh's pass over the build and every out file (the class it
# imports that nothing holds, where static.py found one), else the out file it needs that fails. javac
# there sees the Kotlin classes of the build only (kotlinc fails on the out files): a Java file's miss of
# an out Kotlin class it needs is no error of its own.
import os, re, sys
exec(open(os.path.join(os.path.dirname(__file__), 'closure.py')).read().split('\nseen = set()')[0])
C=sys.argv[1]
static=dict(l.rstrip('\n').split('\t',1) for l in open(W+'/static-why.tsv') if '\t' in l)
err={}
for l in open(C+'/errors.txt'):
    m=re.match(r'^(.+?):(\d+): (.*)$',l.rstrip('\n'))
    if m and m.group(1) in lo: err.setdefault(m.group(1),[]).append(re.sub(r' \[(.*)\]$',r' (\1)',m.group(3)))
def cls(f):
    pk=imp[f][0] if f in imp else os.path.dirname(f).replace('/','.')
    return (pk+'.' if pk else '')+os.path.basename(f).rsplit('.',1)[0]
need={f:set(deps(f)+samepkg(f)) for f in lo if f in imp}
kt={}  # out Kotlin file -> the names javac would look for in it
for f in need:
    if f.endswith('.kt'):
        src=open(os.path.join(ROOT,f),encoding='utf-8',errors='replace').read()
        kt[f]=set(re.findall(r'^(?:[\w ]*\s)?(?:class|interface|object|typealias)\s+(\w+)',src,re.M))|{cls(f).rsplit('.',1)[-1]+'Kt'}
def ktmiss(f,e):
    """the out Kotlin file that f needs whose class (or package) javac missed in error e, or None"""
    m=re.match(r'javac: (?:cannot find symbol \(class (\w+)\)|package ([\w.]+) does not exist)',e)
    if not m: return None
    for g in sorted(need.get(f,())):
        if g in kt and (m.group(1) in kt[g] if m.group(1) else imp[g][0]==m.group(2)): return g
own={f:[e for e in err.get(f,[]) if not ktmiss(f,e)] for f in lo}
bad=set(f for f in lo if own[f] or f not in need); grew=True
while grew:
    more=set(f for f in need if f not in bad and need[f]&bad); bad|=more; grew=bool(more)
for f in sorted(lo):
    if not os.path.exists(os.path.join(ROOT,f)): why='no longer in the tree: drop it from build/left-out.txt'
    elif f not in need or (own[f] and 'neither the tree' in static.get(f,'')): why=static.get(f,'does not compile yet')
    elif own[f]: why=own[f][0]
    else:
        g=sorted(need[f]&bad,key=lambda g:(not own[g],g))
        why=f'needs {cls(g[0])}, whose file {g[0]} is out' if g else 'compiles with the build now: refresh.sh takes it in'
    print(f'{f}\t{why}')
